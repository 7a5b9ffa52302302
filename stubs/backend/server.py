#!/usr/bin/env python3
"""Stand-in for the app's backend (Constant.API_URL), which can't be reached from here.

Serves every path the app's *Api classes name, on 127.0.0.1, answering {code, message, data}
computed from the request and data.json: paging, filters, login, access tokens that expire and
renew with the refresh token, uploads, behaviour records and each user's own coin records.
Pictures are solid placeholder PNGs it draws itself.

    python3 stubs/backend/server.py [--port 8480] [--token-lifetime 7200] [--exit-on-stdin-eof]

Prints "listening on http://127.0.0.1:PORT" once ready; stops on SIGINT/SIGTERM, or when its
standard input closes with --exit-on-stdin-eof (so it ends with the process that started it).
"""
import argparse, email.parser, hashlib, json, os, secrets, signal, struct, sys, threading, time, zlib
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlparse, parse_qs

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8"))
H5 = "https://web.sample-app.example"
PAGE_SIZE = 10
lock = threading.Lock()
sessions = {}        # access token -> {"phone", "expires"}
refresh_tokens = {}  # refresh token -> phone
users = {u["phone"]: dict(u, avatar=None) for u in DATA["users"]}
behaviors, uploads = [], {}


def placeholder_png(name):
    """A 64x64 solid square in a colour taken from the name."""
    rgb = hashlib.md5(name.encode()).digest()[:3]
    raw = b"".join(b"\x00" + rgb * 64 for _ in range(64))
    def chunk(tag, body):
        return struct.pack(">I", len(body)) + tag + body + struct.pack(">I", zlib.crc32(tag + body) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 64, 64, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        pass

    def pic(self, name):
        return "http://%s/img/%s.png" % (self.headers.get("Host"), name)

    def goods(self, row):
        g = dict(zip(DATA["goodsColumns"], row))
        g.update(pictUrl=self.pic(g["itemId"]), smallImages=[self.pic(g["itemId"])],
                 couponStartTime="2026-12-01", couponEndTime="2026-12-31")
        return g

    def send(self, status, body, ctype="application/json; charset=utf-8"):
        if isinstance(body, dict):
            body = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def ok(self, data):
        self.send(200, {"code": 200, "message": "success", "data": data})

    def error(self, code, message, status=200):
        self.send(status, {"code": code, "message": message, "data": None})

    def user(self):
        """The logged-in user of a valid access token, else None (and a 401 is sent)."""
        with lock:
            s = sessions.get(self.headers.get("X-ACCESS-TOKEN"))
            if s and s["expires"] > time.time():
                return users[s["phone"]]
        self.error(401, "登录已过期，请重新登录", 401)
        return None

    def issue(self, phone, refresh):
        token = secrets.token_hex(16)
        with lock:
            for t in [t for t, s in sessions.items() if s["refresh"] == refresh]:
                del sessions[t]  # a renewed session's old access token stops working
            sessions[token] = {"phone": phone, "refresh": refresh, "expires": time.time() + self.server.lifetime}
            refresh_tokens[refresh] = phone
        return {"accessToken": token, "refreshToken": refresh}

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        path = url.path
        if path.startswith("/img/"):
            return self.send(200, placeholder_png(path[5:-4]), "image/png")
        if path.startswith("/upload/"):
            data = uploads.get(path[8:])
            return self.send(200, data, "image/png") if data else self.error(404, "not found", 404)
        page = max(int(q.get("current") or 1), 1)
        size = int(q.get("size") or PAGE_SIZE)
        if path == "/app/ad/common":
            return self.ok([{"id": "%s-%d" % (q.get("type"), i), "pic": self.pic(p), "link": l}
                            for i, (p, l) in enumerate(DATA["commonAds"].get(q.get("type"), []))])
        if path == "/app/ad/pop":
            return self.ok([dict(p, pic=self.pic(p["pic"])) for p in DATA["pops"] if str(p["site"]) == q.get("site")])
        if path == "/app/ad/code":
            code = DATA["adCodes"].get(q.get("codeType"))
            return self.ok({"code": code} if code else None)
        if path == "/app/ad/behavior":
            u = self.user()
            return u and self.ok([b for b in behaviors if b["phone"] == u["phone"]])
        if path == "/app/goods/category":
            return self.ok(DATA["categories"])
        if path == "/app/goods/district":
            return self.ok([{"id": "d%d" % i, "title": t, "icon": self.pic("d%d" % i), "link": "%s/district/%d" % (H5, i)}
                            for i, t in enumerate(DATA["districts"], 1)])
        if path == "/app/goods/list":
            rows = [self.goods(r) for r in DATA["goods"]]
            rows = [g for g in rows if ("platform" not in q or str(g["platform"]) == q["platform"])
                    and ("categoryId" not in q or g["categoryId"] == q["categoryId"])
                    and q.get("keyword", "") in g["title"]]
            return self.ok({"records": rows[(page - 1) * size: page * size], "total": len(rows), "current": page})
        if path == "/app/goods/tkl":
            found = [self.goods(r) for r in DATA["goods"] if r[0] in q.get("tkl", "")]
            return self.ok(found[0] if found else None)
        if path == "/app/user/tools":
            return self.ok([{"title": t, "icon": self.pic("tool%d" % i), "link": l} for i, (t, l) in enumerate(DATA["tools"])])
        if path == "/app/rights/menu":
            return self.ok([{"id": r["id"], "title": r["title"], "virtualGoods": [
                {"id": g, "title": t, "subhead": s, "topic": r["title"], "icon": self.pic(g), "link": "%s/recharge?goodsId=%s" % (H5, g)}
                for g, t, s in r["goods"]]} for r in DATA["rights"]])
        if path == "/app/rights/grid":
            return self.ok([{"id": g, "title": t, "subhead": s, "topic": r["title"], "icon": self.pic(g),
                             "link": "%s/recharge?goodsId=%s" % (H5, g)} for r in DATA["rights"] for g, t, s in r["goods"][:2]])
        u = path.startswith("/app/user/") and self.user()
        if not u:
            return None if path.startswith("/app/user/") else self.error(404, "not found", 404)
        if path == "/app/user/info":
            return self.ok(self.info(u))
        if path == "/app/user/wallet":
            earned = sum(a for _, a in u["coinRecords"] if a > 0)
            return self.ok({"coinMoney": "%.2f" % (u["coin"] / 100), "rebate": "%.2f" % (earned / 50),
                            "coin": str(u["coin"]), "futureRebate": "%.2f" % (earned / 100)})
        if path == "/app/user/coin":
            records = [{"title": t, "amount": ("+%d" % a) if a > 0 else str(a), "time": "2026-12-%02d 10:00" % (i % 28 + 1)}
                       for i, (t, a) in enumerate(u["coinRecords"])]
            return self.ok(records[(page - 1) * size: page * size])
        self.error(404, "not found", 404)

    def info(self, u):
        return {"phone": u["phone"], "nickname": u["nickname"], "vip": u["vip"], "channelCode": u["channelCode"],
                "avatar": u["avatar"] or self.pic("avatar" + u["phone"])}

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        path = urlparse(self.path).path
        ctype = self.headers.get("Content-Type", "")
        if path == "/app/upload/image":
            if not self.user():
                return None
            msg = email.parser.BytesParser().parsebytes(b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body)
            files = [p.get_payload(decode=True) for p in msg.get_payload() if p.get_filename()] if msg.is_multipart() else []
            if not files:
                return self.error(400, "没有收到图片")
            name = secrets.token_hex(8)
            uploads[name] = files[0]
            return self.ok("http://%s/upload/%s" % (self.headers.get("Host"), name))
        try:
            args = json.loads(body or b"{}")
        except ValueError:
            return self.error(400, "请求格式错误")
        if path == "/app/user/login":
            if not args.get("phone") or not args.get("password"):
                return self.error(400, "请输入手机号和密码")
            u = users.get(args["phone"])
            if not u or u["password"] != args["password"]:
                return self.error(400, "手机号或密码错误")
            return self.ok(self.issue(u["phone"], secrets.token_hex(16)))
        if path == "/app/user/refreshToken":
            phone = refresh_tokens.get(args.get("refreshToken"))
            return self.ok(self.issue(phone, args["refreshToken"])) if phone else self.error(401, "请重新登录")
        u = self.user()
        if not u:
            return None
        if path == "/app/user/avatar":
            if not args.get("avatar"):
                return self.error(400, "头像地址不能为空")
            u["avatar"] = args["avatar"]
            return self.ok(self.info(u))
        if path == "/app/ad/behavior":
            if args.get("behavior") not in ("show", "click") or not args.get("appPopId"):
                return self.error(400, "记录参数错误")
            behaviors.append(dict(args, phone=u["phone"], time=int(time.time())))
            return self.ok(None)
        self.error(404, "not found", 404)


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--port", type=int, default=8480)
    ap.add_argument("--token-lifetime", type=float, default=7200, help="seconds an access token lives")
    ap.add_argument("--exit-on-stdin-eof", action="store_true")
    a = ap.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", a.port), Handler)
    server.daemon_threads = True
    server.lifetime = a.token_lifetime
    stop = lambda *_: threading.Thread(target=server.shutdown).start()
    signal.signal(signal.SIGTERM, stop)
    signal.signal(signal.SIGINT, stop)
    if a.exit_on_stdin_eof:
        threading.Thread(target=lambda: (sys.stdin.read(), stop()), daemon=True).start()
    print("listening on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
