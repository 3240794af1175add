#!/usr/bin/env python3
"""Stand-in for the college's feedback (SLI) web service, which can't be had here.

A small HTTP server for trying the app on this machine: it listens on localhost (port from the
first argument, default 8080, the app's default sli.server) and answers the GET requests of
RequestInterface with plain text, working from sli_data.json beside it (students, their
subjects, the theory and lab questions). Access keys and submitted feedback live in memory for the
life of the process; submitted feedback is printed to the log.

    python3 stubs/sli_server.py [port]
"""
import json
import os
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "sli_data.json")) as f:
    DATA = json.load(f)

keys = {}        # access key -> student's UserID
feedback = {}    # UserID -> the feedback entries that were submitted


def student_of(query):
    return keys.get(query.get("AccessKey", ""))


def get_access_key(query):
    uid = query.get("UserID", "")
    student = DATA["students"].get(uid)
    if student is None or student["password"] != query.get("Password"):
        return "Incorrect USerName or Password"
    if uid in feedback:
        return "FeedBack Already Submitted"
    key = secrets.token_hex(40)
    keys[key] = uid
    return key


def get_subject_details(query):
    uid = student_of(query)
    if uid is None:
        return "Invalid AccessKey"
    return json.dumps(DATA["students"][uid]["subjects"])


def get_question_details(query):
    if student_of(query) is None:
        return "Invalid AccessKey"
    questions = DATA["questions"].get(query.get("TheoryPractical"))
    if questions is None:
        return "Invalid TheoryPractical"
    return json.dumps([{"Question": q} for q in questions])


def set_feedback_data(query):
    uid = student_of(query)
    if uid is None:
        return "Invalid AccessKey"
    if uid in feedback:
        return "FeedBack Already Submitted"
    codes = {s["SubjectCode"] for s in DATA["students"][uid]["subjects"]}
    try:
        entries = json.loads(query.get("FeedBackData", ""))
        valid = isinstance(entries, list) and entries and all(
            isinstance(e, dict) and e.get("SubjectCode") in codes for e in entries)
    except ValueError:
        valid = False
    if not valid:
        return "Invalid FeedBackData"
    feedback[uid] = entries
    print(f"feedback of {uid}: {json.dumps(entries)}", flush=True)
    return "Sumbitted"


ROUTES = {
    "/GetAccessKey": get_access_key,
    "/GetSubjectDetailss": get_subject_details,
    "/GetQuestionDetails": get_question_details,
    "/SetFeedBackData": set_feedback_data,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        route = ROUTES.get(url.path)
        if route is None:
            self.send_error(404)
            return
        query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        body = route(query).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "text/plain; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print(f"SLI stand-in on http://localhost:{port}/", flush=True)
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
